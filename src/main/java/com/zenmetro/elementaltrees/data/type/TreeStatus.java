/*
 * Enumerates tree stages: none, building, finishing building, adult.
 */
package com.zenmetro.elementaltrees.data.type;

public enum TreeStatus {

    NONE, BUILDING, FINISHING_BUILDING, ADULT
}
