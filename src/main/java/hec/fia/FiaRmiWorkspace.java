package hec.fia;

import hec.csinterface.ComputableRmiWorkspace;

/**
 * The most basic interface that allows for communication between an FIA
 * client and an FIA server. 
 *  
 *  @see hec.csinterface.ComputableRmiWorkspace
 * 
 */
public interface FiaRmiWorkspace extends ComputableRmiWorkspace
 {
	   
 }
