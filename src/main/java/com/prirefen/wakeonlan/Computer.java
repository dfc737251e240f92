/*
 * Plain mutable holder for one stored computer's name, IP address, MAC address and status string.
 */
package com.prirefen.wakeonlan;

public class Computer {

    public Computer() {
    	
	}
    public Computer(String ip, String name, String status,String mac) {
    	this.name=name;
    	this.ip=ip;
    	this.status=status;
    	this.mac=mac;
    }
    public String name;
    
    public String ip;
    public String status;
    public String mac;
}
