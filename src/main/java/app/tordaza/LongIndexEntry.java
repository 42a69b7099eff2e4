/*
 * Reads one field, at byte 44 of the index-table entry chosen by index, with readWord through an
 * 8-byte buffer in the header's byte order.
 */
package app.tordaza;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongIndexEntry extends ElfLayout.IndexEntry {
    public LongIndexEntry(LooperProvider provider, ElfLayout.Header info, int index) {
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(info.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = info.indexTableOffset + index * info.indexEntrySize + 44L;
        this.entryInfo = provider.readWord(buf, pos);
    }
}
