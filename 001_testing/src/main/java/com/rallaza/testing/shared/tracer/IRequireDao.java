package com.rallaza.testing.shared.tracer;

import com.rallaza.testing.shared.dao.IDaoFactory;

/**
 * Implemented by tracers which need a DAO factory.
 * 
 */
public interface IRequireDao
{
	/**
	 * TracerFactory calls this after setConfigurationMethod and before any listeners are attached.
	 */
	void setDaoFactory(IDaoFactory daoFactory);
}
