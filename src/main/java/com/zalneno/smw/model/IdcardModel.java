/*
 * Holds only the check's status, compared as text rather than as a number.
 */
package com.zalneno.smw.model;

/**
 * The auth service's ID-card check result; status "1" or "2" means the name and number match.
 */
public class IdcardModel {
    public String status;
}
