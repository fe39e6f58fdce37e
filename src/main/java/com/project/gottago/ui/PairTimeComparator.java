/*
 * Orders Pair objects by their Long first value so that larger (newer) times come first; it is
 * constructed with the chat screen as owner.
 */
package com.project.gottago.ui;

import android.util.Pair;

import java.util.Comparator;

class PairTimeComparator implements Comparator {
    final ChatMode owner;

    PairTimeComparator(ChatMode chatMode) {
        owner = chatMode;
    }

    // newer times sort first
    public int compareTimes(Pair left, Pair right) {
        // Equal or both-null values give 0. Otherwise both must be non-null Longs: for example, 5
        // against 9 returns 1, which puts the pair holding 9 first.
        return left.first == right.first || left.first != null && left.first.equals(right.first) ? 0
                : ((Long) right.first > (Long) (left.first) ? 1 : -1);
    }

    @Override
    public int compare(Object lh, Object rh) {
        return compareTimes((Pair) lh, (Pair) rh);
    }
}
