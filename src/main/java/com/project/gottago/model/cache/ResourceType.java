/*
 * Kind of resource; it selects both the pool in ResourcePoolManager and the client's type.
 */
package com.project.gottago.model.cache;

public enum ResourceType {
    IMAGE,
    USER,
    FILE
}
