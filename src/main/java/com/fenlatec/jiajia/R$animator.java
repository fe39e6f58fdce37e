/*
 * Holds one int id, for the animator named scale_with_alpha.
 */
package com.fenlatec.jiajia;

/**
 * 资源ID
 */
public final class R$animator {
    public static final int scale_with_alpha = 2131034112;
    
    public R$animator() {}
}
