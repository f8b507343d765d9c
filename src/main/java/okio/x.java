package okio;

final class x {
    /** Head of the singly-linked list of pooled chunks. */
    static w ZS;
    /** Total bytes held in the pool. */
    static long ZU;

    private x() {}

    static w sb() {
        synchronized (x.class) {
            if (ZS != null) {
                w result = ZS;
                ZS = result.ZS;
                result.ZS = null;
                // The pool is counted in whole 2048-byte segments, whatever they hold.
                ZU -= 2048;
                return result;
            }
        }
        return new w(); // Pool is empty.
    }

    static void b(w segment) {
        if (segment.ZS != null || segment.ZT != null) throw new IllegalArgumentException();
        if (segment.ZQ) return; // This segment cannot be recycled.
        synchronized (x.class) {
            // The pool holds at most 64 KiB, i.e. 32 segments. Segments beyond that are left to
            // the garbage collector.
            if (ZU + 2048 > 64L * 1024L){
                return; // Pool is full.
            }
            ZU += 2048;
            segment.ZS = ZS;
            segment.pos = segment.limit = 0;
            ZS = segment;
        }
    }
}
