// Stand-in for BubbleLayout's arrow side (com.daasuu:BubbleLayout), which no registry serves.
package com.daasuu.bl;

public enum ArrowDirection {
    /**
     * Only BOTTOM exists here; the library's ArrowDirection also has LEFT, RIGHT and TOP.
     */
    BOTTOM
}
