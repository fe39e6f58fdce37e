// Stand-in for the overlay helper of the Baidu map demos (com.baidu.mapapi.overlayutil); the app only names the type.
package com.baidu.mapapi.overlayutil;

public abstract class OverlayManager {
}
