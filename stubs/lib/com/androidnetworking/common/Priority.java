// Stand-in for Fast Android Networking's request priority, which no registry serves.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only HIGH exists here; the library's Priority also has LOW, MEDIUM and IMMEDIATE.
     */
    HIGH
}
