/*
 * Event carrying one int machine status, set once in the constructor and read-only.
 */
package com.cyvaza.cytetia.core.events;

public class SocketMachineStatusEvent {
    private int machineStatus;

    public SocketMachineStatusEvent(int machineStatus) {
        this.machineStatus = machineStatus;
    }

    public int getMachineStatus() {
        return machineStatus;
    }
}
