package com.jaltatia.sdk.Data;

/**
 * Specifies error types.
 */
public enum POMErrorType
{

	/**
	 * Ordinals run 0 to 3 from Info to Critical. Reordering changes any comparison based on
	 * ordinals.
	 */
	Info,	
	
	Minor,	
	
	Major,	
	
	Critical ;

}
