package com.fenlatec.jiajia;

/**
 * 自动生成的资源类声明 R,不可手动修改
 */
public final class R {

}
