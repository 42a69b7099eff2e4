/*
 * Reads four 4-byte fields of one record-table entry with readWord, in the header's byte order:
 * type at byte 0, offset at 4, virtualAddress at 8 and memorySize at 20.
 */
package app.tordaza;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntRecordEntry extends ElfLayout.RecordEntry {
    public IntRecordEntry(LooperProvider provider, ElfLayout.Header info, long offset) {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(info.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The offset argument counts entries, not bytes: entry 3 with 32-byte entries starts 96
        // bytes past recordTableOffset.
        long start = info.recordTableOffset + info.recordEntrySize * offset;
        this.type = provider.readWord(buffer, start);
        this.offset = provider.readWord(buffer, start + 4L);
        this.virtualAddress = provider.readWord(buffer, start + 8L);
        this.memorySize = provider.readWord(buffer, start + 20L);
    }
}
