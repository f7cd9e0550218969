/*
 * Mutable holder of a priority, a weight and an untyped extra object; the two ints default to 0
 * and extra to null.
 */
package com.lordavia.core.service.ad;

public class Payload {
    private int priority;
    private int weight;
    private Object extra;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
