/*
 * Recording modes; each selects a calorie factor and a display name.
 */
package com.project.gottago.control;

public enum TrackMode {

    TrackMode_Trekking,
    TrackMode_Running,
    TrackMode_Cycling,
    TrackMode_Driving,
}
