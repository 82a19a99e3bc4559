package com.rallaza.testing.testgenerator.partgenerator.velocity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.collections.ExtendedProperties;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.StringResourceLoader;
import org.apache.velocity.runtime.resource.util.StringResource;
import org.apache.velocity.runtime.resource.util.StringResourceRepository;
import org.apache.velocity.runtime.resource.util.StringResourceRepositoryImpl;

/**
 * A own Loader for the Templates, that are defined in the "*.template" - files.
 * 
 */
public class OwnVelocityResourceLoader extends StringResourceLoader
{

  /**
   * Templates are looked up in this injected repository, not in one set up through Velocity
   * configuration.
   */
  private StringResourceRepository myRepo;

  /**
   * @param repoLoader the repository with the templates inside
   */
  public OwnVelocityResourceLoader(StringResourceRepository repoLoader)
  {
    myRepo = repoLoader;
  }

  /**
   * @return new Repository for the Templates
   */
  public static StringResourceRepository getRepository()
  {
    // create new StringResourceRepositoryImpl
    StringResourceRepositoryImpl rep = new StringResourceRepositoryImpl();
    // Each call returns a new, empty repository. Templates added to one are not seen through
    // another.
    return rep;
  }

  /**
   * @see org.apache.velocity.runtime.resource.loader.StringResourceLoader#getResourceStream(java.lang.String)
   */
  @Override
  public InputStream getResourceStream(String resourceName)
      throws ResourceNotFoundException
  {
    StringResource res = myRepo.getStringResource(resourceName);
    if (res == null)
    {
      // Unknown names return null instead of throwing ResourceNotFoundException.
      return null;
    }
    // The body is encoded with the charset the engine reads templates with.
    ByteArrayInputStream b = new ByteArrayInputStream(res.getBody().getBytes(Charset.forName(
        rsvc.getString(RuntimeConstants.INPUT_ENCODING, RuntimeConstants.ENCODING_DEFAULT))));
    return b;
  }

  /**
   * @see org.apache.velocity.runtime.resource.loader.StringResourceLoader#init(org.apache.commons.collections.ExtendedProperties)
   */
  @Override
  public void init(ExtendedProperties configuration)
  {
    // The superclass still reads the configuration, but lookups above use only myRepo.
    super.init(configuration);
  }

}
