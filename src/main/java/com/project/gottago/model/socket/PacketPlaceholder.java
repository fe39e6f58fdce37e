/*
 * Declares an empty public class with no fields or methods.
 */
package com.project.gottago.model.socket;

public class PacketPlaceholder
{
}
