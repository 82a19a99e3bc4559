/*
 * Collects XSLT match patterns and writes them out as an exclusion stylesheet. Patterns build up
 * in one list through addExclude or setExcludeMatches. saveXSLfile hands them to
 * FilterController.buildXslt, which emits an identity copy template plus one empty template per
 * pattern, so matched nodes and their subtrees are left out of the output.
 */
package com.rallaza.testing.shared.filters;

import com.rallaza.testing.shared.config.IXmlFilter;
import com.rallaza.testing.shared.config.IXmlFilterConfiguration;
import com.rallaza.testing.shared.helper.FileHelper;

import java.util.ArrayList;
import java.util.List;

public class SimpleTemplateMatchFilterConfiguration implements IXmlFilterConfiguration
{
  private List<String> myExcludeMatches;

  public SimpleTemplateMatchFilterConfiguration()
  {
  }

  @Override
  public Class<? extends IXmlFilter> getFilterClass()
  {
    return SimpleTemplateMatchfilter.class;
  }

  public void addExclude(String xmlMatch)
  {
    // Null is ignored, while duplicates are kept.
    if (xmlMatch == null)
    {
      return;
    }
    getExcludeMatches().add(xmlMatch);
  }

  public List<String> getExcludeMatches()
  {
    if (myExcludeMatches == null)
    {
      myExcludeMatches = new ArrayList<String>();
    }
    return myExcludeMatches;
  }

  public void setExcludeMatches(List<String> excludeMatches)
  {
    this.myExcludeMatches = excludeMatches;
  }

  public void saveXSLfile(String fname)
  {
    String[] array = new String[0];
    array = getExcludeMatches().toArray(array);
    String xslt = FilterController.buildXslt(array);
    FileHelper.writeFile(fname, xslt);
  }

}
