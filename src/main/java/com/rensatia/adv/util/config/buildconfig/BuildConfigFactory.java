package com.rensatia.adv.util.config.buildconfig;

public abstract class BuildConfigFactory {
	
	/**
	 * This function is designed to get an instance of the build configurations that used to build the application.
	 */
	public static BuildConfigurations getCurrentBuildConfig() {
		
		// Returns whatever BuildConfigurations.getInstance() supplies; this factory holds no state
		// of its own.
		return BuildConfigurations.getInstance();
	}

}
