package cn.zenrevik.sing.widget;

/**
 * Half-open range [min, max) of grid lines.
 */
class Interval {
    final int min;
    final int max;

    Interval(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean equals(Object that) {
        return that instanceof Interval && ((Interval) that).min == min && ((Interval) that).max == max;
    }

    @Override
    public int hashCode() {
        return 31 * min + max;
    }
}
