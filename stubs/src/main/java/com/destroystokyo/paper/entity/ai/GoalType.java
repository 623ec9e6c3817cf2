/* Stand-in of the server API: what a mob goal controls. */
package com.destroystokyo.paper.entity.ai;

public enum GoalType {
    MOVE, LOOK, JUMP, TARGET, UNKNOWN_BEHAVIOR
}
