/*
 * Stand-in for cn.addapp.pickers' county entity, for this build only.
 */
package cn.addapp.pickers.entity;

public class County extends Area {
}
