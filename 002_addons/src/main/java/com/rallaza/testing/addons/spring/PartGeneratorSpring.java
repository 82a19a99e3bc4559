/*
 * Feeds Spring transaction and context settings into a Velocity template context, and lists the
 * imports a generated JUnit test needs for Spring test support. prepareContext adds three
 * spring-prefixed keys after the superclass entries. It reads them from fields that only the
 * setters change, so settings must be applied before the context is prepared to reach the
 * template.
 */
package com.rallaza.testing.addons.spring;

import com.rallaza.testing.testgenerator.partgenerator.IJUnitPartGenerator;
import com.rallaza.testing.testgenerator.partgenerator.velocity.AbstractTemplatePartGenerator;

import java.util.Arrays;
import java.util.List;

import org.apache.velocity.context.Context;

public class PartGeneratorSpring extends AbstractTemplatePartGenerator implements IJUnitPartGenerator
{
  /**
   * Defaults to true, so templates see spring-generateTransaction as true unless the setter turns
   * it off.
   */
  boolean myGenerateSpringTransaction = true;
  /**
   * This name and the next stay null unless their setters are called, and they are passed to the
   * template as they stand.
   */
  String myTransactionManagerName = null;
  String myApplicationContextName = null;

  @Override
  protected void prepareContext(Context context)
  {
    // The base entries go in first, then the three spring keys are added on top.
    super.prepareContext(context);
    context.put("spring-generateTransaction", this.isGenerateSpringTransaction());
    context.put("spring-TransactionManagerName", getTransactionManagerName());
    context.put("spring-ApplicationContextName", getApplicationContextName());
  }

  public List<String> getImports()
  {
    // Arrays.asList returns a fixed-size list, so callers can't add to or remove from these
    // imports.
    return Arrays.asList("org.springframework.test.context.transaction.TransactionConfiguration",
      "org.springframework.transaction.annotation.Transactional",
      "org.springframework.test.context.ContextConfiguration",
      "org.springframework.test.context.TestContextManager",
      "com.rallaza.testing.addons.spring.SpringTestContext",
      "com.rallaza.junit.annotation.PrepareFixture",
      "com.rallaza.junit.annotation.DataDrivenTestListener",
      "org.springframework.beans.factory.annotation.Autowired");
  }

  public boolean isGenerateSpringTransaction()
  {
    return myGenerateSpringTransaction;
  }

  public void setGenerateSpringTransaction(boolean generateSpringTransaction)
  {
    this.myGenerateSpringTransaction = generateSpringTransaction;
  }

  public String getTransactionManagerName()
  {
    return myTransactionManagerName;
  }

  public void setTransactionManagerName(String transactionManagerName)
  {
    this.myTransactionManagerName = transactionManagerName;
  }

  public String getApplicationContextName()
  {
    return myApplicationContextName;
  }

  public void setApplicationContextName(String applicationContextName)
  {
    this.myApplicationContextName = applicationContextName;
  }

}
