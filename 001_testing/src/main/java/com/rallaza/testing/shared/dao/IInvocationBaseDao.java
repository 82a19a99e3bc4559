/*
 * Basic DAO operations for InvocationBase, with no additions.
 */
package com.rallaza.testing.shared.dao;

import com.rallaza.testing.shared.model.InvocationBase;

public interface IInvocationBaseDao extends IBasicDao<InvocationBase>
{

}
