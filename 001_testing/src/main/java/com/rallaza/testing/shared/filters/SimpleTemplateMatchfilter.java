/*
 * Declares no members; SimpleTemplateMatchFilterConfiguration returns this class from
 * getFilterClass.
 */
package com.rallaza.testing.shared.filters;

import com.rallaza.testing.shared.config.IXmlFilter;

public class SimpleTemplateMatchfilter implements IXmlFilter
{

}
