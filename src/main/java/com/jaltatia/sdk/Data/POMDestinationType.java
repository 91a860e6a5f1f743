package com.jaltatia.sdk.Data;

/**
 * Specifies Destination types.
 */
public enum POMDestinationType
{

    /**
     * 0 - Agent
	 */
	Agent,	
	
	/**
     * 1 - Campaign
	 */
	Campaign,	
	
	/**
     * 2 - External
	 */
	External ;

}
