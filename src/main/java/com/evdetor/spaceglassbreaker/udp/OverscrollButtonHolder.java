/*
 * Carries the Accept button so CustomWebView can enable it on overscroll.
 */
package com.evdetor.spaceglassbreaker.udp;

import android.widget.Button;

class OverscrollButtonHolder implements OverscrollListener {
    final Button button;

    OverscrollButtonHolder(TermsDialog owner, Button button) {
        this.button = button;
    }
}
