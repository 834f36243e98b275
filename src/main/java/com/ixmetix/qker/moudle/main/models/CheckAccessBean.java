/*
 * Holds a role string and two boolean flags, paied and expired, each a public field with a plain
 * getter and setter.
 */
package com.ixmetix.qker.moudle.main.models;

public final class CheckAccessBean {
    public String role;
    /**
     * Both flags read false until set, and nothing here combines them.
     */
    public boolean paied;
    public boolean expired;
    
    public final String getRole() {
        return this.role;
    }
    
    public final void setRole(String role) {
        this.role = role;
    }
    
    public final boolean getPaied() {
        return this.paied;
    }
    
    public final void setPaied(boolean paied) {
        this.paied = paied;
    }
    
    public final boolean getExpired() {
        return this.expired;
    }
    
    public final void setExpired(boolean expired) {
        this.expired = expired;
    }
}
