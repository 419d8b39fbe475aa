/*
 * Gives the hosting page the COMPUTERNAME environment variable. init reads it once and
 * getWorkStationId returns that stored value, so it is null before init runs or when the variable
 * is unset.
 */
package com.zenlabex.asia.applet;

import java.applet.Applet;
import java.awt.HeadlessException;

public class WorkStationInfoApplet extends Applet {

	private static final long serialVersionUID = -7244652026197544664L;
	private String computerName;
	    /**
	     * @throws HeadlessException
	     */
	    public WorkStationInfoApplet() throws HeadlessException {
	        super();
	    }

	    @Override
	    public void init() {
	        super.init();
	        
	        computerName = System.getenv("COMPUTERNAME");
	        System.out.println("ComputerName: lagyu2:"+computerName);
	    }
	    
	    public String getWorkStationId(){
	        return computerName;
	    }
	}
