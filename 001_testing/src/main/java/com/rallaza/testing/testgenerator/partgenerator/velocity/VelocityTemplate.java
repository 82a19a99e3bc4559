package com.rallaza.testing.testgenerator.partgenerator.velocity;

import com.rallaza.testing.shared.helper.FileHelper;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.context.Context;
import org.apache.velocity.runtime.resource.util.StringResourceRepository;

/**
 * Renders the sections of a template file with Velocity. The file (a resource beside the subclass)
 * holds sections, each started by a line "@@section &lt;id&gt;" and running to the next such line.
 * They are kept by ID in a repository that {@link OwnVelocityResourceLoader} serves to the engine.
 */
public abstract class VelocityTemplate
{
  private static final String SECTION_START = "@@section ";

  private StringResourceRepository myRepository;

  private VelocityEngine myEngine;

  /**
   * @return the name of the template resource, relative to the class.
   */
  protected abstract String getTemplateFileName();

  /**
   * Fills the context a section is rendered with.
   */
  protected void prepareContext(Context context)
  {
  }

  /**
   * Reads the sections of the template file and sets up the engine. A missing file gives no
   * sections.
   */
  protected void initTemplateStore()
  {
    myRepository = OwnVelocityResourceLoader.getRepository();
    InputStream stream = getClass().getResourceAsStream(getTemplateFileName());
    if (stream != null)
    {
      String id = null;
      StringBuilder body = new StringBuilder();
      for (String line : FileHelper.readStream(stream).split("\r?\n", -1))
      {
        if (line.startsWith(SECTION_START))
        {
          putSection(id, body);
          id = line.substring(SECTION_START.length()).trim();
          body = new StringBuilder();
        }
        else
        {
          body.append(line).append('\n');
        }
      }
      putSection(id, body);
    }
    myEngine = new VelocityEngine();
    myEngine.setProperty("resource.loader", "own");
    myEngine.setProperty("own.resource.loader.instance", new OwnVelocityResourceLoader(myRepository));
    myEngine.setProperty("runtime.log.logsystem.class",
        "org.apache.velocity.runtime.log.NullLogChute");
    myEngine.init();
  }

  private void putSection(String id, StringBuilder body)
  {
    if (id != null)
    {
      myRepository.putStringResource(id, body.toString());
    }
  }

  /**
   * Renders the section with the given ID; a section that the file does not hold gives the
   * default.
   */
  protected StringBuffer getContent(String id, String defaultContent)
  {
    if (myRepository == null || myRepository.getStringResource(id) == null)
    {
      return new StringBuffer(defaultContent);
    }
    VelocityContext context = new VelocityContext();
    prepareContext(context);
    StringWriter writer = new StringWriter();
    myEngine.getTemplate(id).merge(context, writer);
    return writer.getBuffer();
  }
}
