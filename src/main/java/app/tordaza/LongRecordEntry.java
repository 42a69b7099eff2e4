/*
 * Reads one record-table entry in the header's byte order: type with readWord at byte 0, then
 * offset, virtualAddress and memorySize with readLong at bytes 8, 16 and 40.
 */
package app.tordaza;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class LongRecordEntry extends ElfLayout.RecordEntry {
    public LongRecordEntry(LooperProvider provider, ElfLayout.Header info, long offset) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(info.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are counted, not bytes: entry 2 with 56-byte entries starts 112 bytes past
        // recordTableOffset.
        long start = info.recordTableOffset + info.recordEntrySize * offset;
        this.type = provider.readWord(buffer, start);
        this.offset = provider.readLong(buffer, start + 8L);
        this.virtualAddress = provider.readLong(buffer, start + 16L);
        this.memorySize = provider.readLong(buffer, start + 40L);
    }
}
