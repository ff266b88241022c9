// Stand-in for the Banner 1.4 library (com.youth.banner), not served by any registry.
package com.youth.banner;

/**
 * Page animation names; the stand-in Banner accepts them without animating.
 */
public class Transformer {
    /**
     * An int here; in the library each name is a page transformer class.
     */
    public static final int CubeOut = 1;
}
