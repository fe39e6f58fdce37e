/*
 * Package-private load phases that ContentLoader and LoadingTimeoutTask read and set.
 */
package com.lib.widgets;

enum LoadState {
    Loading(),
    Failed(),
    Done();
}
