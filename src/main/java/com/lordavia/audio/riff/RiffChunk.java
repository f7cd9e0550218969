/*
 * Builds a tree of tagged chunks and serializes it to bytes. A chunk holds either a data array or
 * child chunks, never both, because setData and addChild each refuse when the other is set. Each
 * chunk caches its total size and recomputes it only when its own data or child list changes. A
 * child should therefore be filled before it is added, since later changes to it do not reach the
 * parent's size. Output is the size and tag as big-endian ints, an optional flags byte with a
 * 3-byte extra field, then the data or each child's bytes in order.
 */
package com.lordavia.audio.riff;

class RiffChunk {
    private int size;                    // chunk size, including the 8 header bytes (size + tag)
    private int tag;                    // 4 char chunk tag
    private byte[] data;                // data, or null if there are current children
    private RiffChunk[] children;        // chunk children, null if there is current data
    private byte flags;                    // flags byte, negative if the chunk has no flags field
    private int extra;                    // 3-byte field written after the flags

    /**
     * Stored flags of 0xFF read back as -1, marking no flags field, so the header is just the 8
     * size and tag bytes.
     */
    public RiffChunk(String tagName) {
        size = 8;
        tag = encodeTag(tagName);
        data = null;
        children = null;
        flags = (byte) 0xFF;
        extra = 0;
    }

    public RiffChunk(String tagName, byte flags, int extra) {
        // The flags byte and the 3-byte extra add 4 header bytes.
        size = 8 + 4;
        tag = encodeTag(tagName);
        data = null;
        children = null;
        this.flags = flags;
        this.extra = extra;
    }

    private void updateSize() {
        // A chunk with flags and 10 data bytes sizes to 22; a flagless parent of two bare 8-byte
        // children sizes to 24.
        int newSize = (flags >= 0) ? (8 + 4) : 8;
        if (data != null)
            newSize += data.length;
        else if (children != null)
            for (RiffChunk riffChunk : children)
                newSize += riffChunk.getSize();
        size = newSize;
    }

    public int getSize() {
        return size;
    }

    // note: assuming no two children have the same name (otherwise the one added first wins)
    public RiffChunk findChild(String tagName) {
        if (children == null)
            return null;

        // The limit of 2 keeps the rest of a dotted path whole: LIST.INFO.ISFT matches LIST here
        // and passes INFO.ISFT on to it.
        String[] parts = tagName.split("\\.", 2);

        for (RiffChunk riffChunk : children)
            if (riffChunk.getTagName().equals(parts[0]))
                if (parts.length == 1)
                    return riffChunk;
                else
                    return riffChunk.findChild(parts[1]);
        return null;
    }

    private int encodeTag(String tagName) {
        // Uses the low byte of each of the first four characters, so data becomes 0x64617461. A
        // name shorter than four characters throws StringIndexOutOfBoundsException.
        return ((byte) (tagName.charAt(0)) << 24) | ((byte) (tagName.charAt(1)) << 16) |
                ((byte) tagName.charAt(2) << 8) | ((byte) tagName.charAt(3));
    }

    public int getTag() {
        return tag;
    }

    public String getTagName() {
        String tagName = "";
        // Reads the bytes high to low, reversing encodeTag, so 0x64617461 gives data.
        tagName += (char) (byte) ((tag >> 24) & 0xFF);
        tagName += (char) (byte) ((tag >> 16) & 0xFF);
        tagName += (char) (byte) ((tag >> 8) & 0xFF);
        tagName += (char) (byte) (tag & 0xFF);
        return tagName;
    }

    public boolean setData(byte[] data) {
        if (children != null || data == null)
            return false;

        // The array is kept by reference, and any earlier data is replaced.
        this.data = data;
        updateSize();
        return true;
    }

    public byte[] getData() {
        return data;
    }

    public boolean addChild(RiffChunk child) {
        if (data != null || child == null)
            return false;

        // The array grows by one copy per call, keeping children in the order they were added.
        int childCount = (children != null) ? children.length + 1 : 1;

        RiffChunk[] newChildren = new RiffChunk[childCount];

        if (children != null)
            System.arraycopy(children, 0, newChildren, 0, children.length);
        newChildren[newChildren.length - 1] = child;

        children = newChildren;
        updateSize();
        return true;
    }

    public byte[] toBytes() {
        int offset = 0;
        // The array is sized from the cached size, which must match the bytes written below.
        byte[] bytes = new byte[size];

        bytes[offset++] = (byte) ((size >> 24) & 0xFF);
        bytes[offset++] = (byte) ((size >> 16) & 0xFF);
        bytes[offset++] = (byte) ((size >> 8) & 0xFF);
        bytes[offset++] = (byte) (size & 0xFF);

        bytes[offset++] = (byte) ((tag >> 24) & 0xFF);
        bytes[offset++] = (byte) ((tag >> 16) & 0xFF);
        bytes[offset++] = (byte) ((tag >> 8) & 0xFF);
        bytes[offset++] = (byte) (tag & 0xFF);

        // only chunks with flags write the flags and extra field
        if (flags >= 0) {
            bytes[offset++] = flags;
            // Only the low 24 bits of extra are written.
            bytes[offset++] = (byte) ((extra >> 16) & 0xFF);
            bytes[offset++] = (byte) ((extra >> 8) & 0xFF);
            bytes[offset++] = (byte) (extra & 0xFF);
        }

        if (data != null)
            System.arraycopy(data, 0, bytes, offset, data.length);
        else if (children != null)
            for (RiffChunk child : children) {
                // Children serialize recursively, each placed at the running offset after the
                // header.
                byte[] childBytes = child.toBytes();
                System.arraycopy(childBytes, 0, bytes, offset, childBytes.length);
                offset += childBytes.length;
            }

        return bytes;
    }

    @Override
    public String toString() {
        // Formats toBytes as 0xNN values, eight per line and comma-separated, ending with a
        // newline.
        String s = "";
        byte[] b = toBytes();

        for (int i = 0; i < b.length; i++) {
            if ((i % 8) == 0 && i > 0) s += "\n";
            s += String.format("0x%02X", b[i]);
            if (i < b.length - 1) {
                s += ",";
                if ((i % 8) < 7) s += " ";
            }

        }
        s += "\n";
        return s;
    }
}
