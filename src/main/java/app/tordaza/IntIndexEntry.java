/*
 * Reads one 4-byte field, at byte 28 of the index-table entry chosen by index, with readWord in
 * the header's byte order.
 */
package app.tordaza;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntIndexEntry extends ElfLayout.IndexEntry {
    public IntIndexEntry(LooperProvider provider, ElfLayout.Header info, int index) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(info.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        long pos = info.indexTableOffset + index * info.indexEntrySize + 28L;
        this.entryInfo = provider.readWord(buf, pos);
    }
}
