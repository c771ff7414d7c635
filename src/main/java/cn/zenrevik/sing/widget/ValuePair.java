/*
 * Immutable two-value holder whose equality and hash come from both members' equals and hashCode,
 * so it can serve as a map key. of builds one with inferred types.
 */
package cn.zenrevik.sing.widget;

/**
 * Holds a pair of values in typesafe way.
 */
class ValuePair<F, S> {
    public final F first;
    public final S second;

    public ValuePair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;

        if (obj == this) {
            eq = true;
        } else if (!(obj instanceof ValuePair)) {
            eq = false;
        } else {
            ValuePair<?, ?> rhs = null;
            try {
                rhs = (ValuePair<?, ?>) obj;
            } catch (ClassCastException x) {
            }

            if (rhs != null) {
                // Neither member may be null here or in hashCode, since both call methods on first
                // and second.
                eq = this.first.equals(rhs.first)
                        && this.second.equals(rhs.second);
            } else {
                eq = false;
            }
        }

        return eq;
    }

    @Override
    public int hashCode() {
        // With member hashes 1 and 2, this gives 31 * 528 + 2 = 16370.
        return 31 * (527 + first.hashCode()) + second.hashCode();
    }

    public static <A, B> ValuePair<A, B> of(A first, B second) {
        return new ValuePair<A, B>(first, second);
    }
}
