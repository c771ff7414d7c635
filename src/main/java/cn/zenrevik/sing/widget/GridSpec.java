/*
 * Immutable value pairing a span Interval with an Alignment for GridLayout cells; withSpan copies
 * it with a new span. equals and hashCode compare only span and alignment, so two specs that
 * differ only in explicit are equal.
 */
package cn.zenrevik.sing.widget;

/**
 * Span and alignment of a cell in {@link GridLayout}.
 */
public class GridSpec {
    final Interval span;
    final Alignment alignment;
    final boolean explicit;

    /**
     * Shared placeholder spec built through GridLayout.spec with Integer.MIN_VALUE as its start.
     */
    static final GridSpec UNDEFINED = GridLayout.spec(Integer.MIN_VALUE);

    private GridSpec(boolean explicit, Interval span, Alignment alignment) {
        this.explicit = explicit;
        this.span = span;
        this.alignment = alignment;
    }

    GridSpec(boolean explicit, int start, int size, Alignment alignment) {
        // The end is start plus size: start 2 and size 3 give Interval(2, 5).
        this(explicit, new Interval(start, start + size), alignment);
    }

    final GridSpec withSpan(Interval span) {
        return new GridSpec(explicit, span, alignment);
    }

    final int getFlags() {
        // Returns 2 when an alignment other than GridLayout.UNDEFINED_ALIGNMENT is set, otherwise
        // 0.
        return (alignment == GridLayout.UNDEFINED_ALIGNMENT) ? 0 : 2;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null || getClass() != that.getClass()) return false;
        GridSpec gridSpec = (GridSpec) that;
        if (!alignment.equals(gridSpec.alignment)) return false;
        if (!span.equals(gridSpec.span)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes only the fields equals compares, so equal specs always get equal hashes.
        int result = span.hashCode();
        result = 31 * result + alignment.hashCode();
        return result;
    }
}
