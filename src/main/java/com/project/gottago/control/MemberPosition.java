package com.project.gottago.control;

import com.baidu.mapapi.model.LatLng;

/**
 * Pairs a user id with a map position.
 */
public class MemberPosition
{
    public String userId;
    public LatLng position;
}
