/*
 * Declares no fields, constructors or methods; only Object's members exist.
 */
package com.brivatra.job.bean;

public class Status {

}
