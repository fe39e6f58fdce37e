package com.project.gottago.control;

import com.baidu.mapapi.model.LatLng;

/**
 * Pairs an address (or name) with a map position.
 */
public class MemberPosition
{
    public String address;
    public LatLng location;
}
