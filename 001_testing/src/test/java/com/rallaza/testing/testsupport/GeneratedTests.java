/*
 * Turns a generator and a test configuration into sources and resources, compiles the sources with
 * the JDK's system compiler against the running test class path, copies the resources beside the
 * classes and runs the first generated source as a JUnit class. The loaded class stays in a static
 * field so that runAgain can rerun it after a caller changes shared static state.
 */
package com.rallaza.testing.testsupport;

import com.rallaza.testing.service.TestGenerator;
import com.rallaza.testing.shared.config.TestConfiguration;
import com.rallaza.testing.testgenerator.generator.ITestGenerator;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Generates a test with the library, compiles it like a user's build would and runs it.
 */
public final class GeneratedTests
{
  /**
   * Set by compileAndRun; runAgain needs a compileAndRun before it.
   */
  private static Class<?> lastTestClass;

  private GeneratedTests()
  {
  }

  /**
   * Generates into folder/src and folder/res, compiles into folder/classes and runs the generated
   * test class there.
   */
  public static Result generateCompileAndRun(ITestGenerator generator, TestConfiguration config,
      File folder) throws Exception
  {
    File src = new File(folder, "src");
    File res = new File(folder, "res");
    File classes = new File(folder, "classes");
    TestGenerator.createTestArtifacts(generator, config, src.getPath(), res.getPath());
    return compileAndRun(src, res, classes);
  }

  public static Result compileAndRun(File src, File res, File classes) throws Exception
  {
    List<Path> sources = list(src.toPath(), ".java");
    classes.mkdirs();
    // Under surefire the test class path comes from surefire.test.class.path, otherwise from
    // java.class.path.
    String classpath = System.getProperty("surefire.test.class.path",
        System.getProperty("java.class.path"));
    List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-d", classes.getPath(),
        "-cp", classpath));
    for (Path source : sources)
    {
      args.add(source.toString());
    }
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    // The null streams leave the compiler on the standard streams; any exit code but 0 means the
    // sources did not compile.
    if (compiler.run(null, null, null, args.toArray(new String[0])) != 0)
    {
      throw new AssertionError("generated test does not compile: " + sources);
    }
    // An empty ending matches every regular file, so all of res is copied with its relative layout
    // kept, e.g. res/a/b.xml to classes/a/b.xml.
    for (Path file : list(res.toPath(), ""))
    {
      Path target = classes.toPath().resolve(res.toPath().relativize(file));
      Files.createDirectories(target.getParent());
      Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
    }
    // The test's class loader is the parent, so library and sample classes such as Counter are
    // taken from it and their static fields are shared with the generated code.
    URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() },
        GeneratedTests.class.getClassLoader());
    // The class name is the first source's path under src with separators turned to dots and .java
    // dropped, e.g. a/b/T.java gives a.b.T.
    String name = src.toPath().relativize(sources.get(0)).toString().replace(File.separatorChar,
        '.').replaceAll("\\.java$", "");
    lastTestClass = loader.loadClass(name);
    return runAgain();
  }

  /**
   * Runs the test class that was generated last once more.
   */
  public static Result runAgain()
  {
    return new JUnitCore().run(lastTestClass);
  }

  private static List<Path> list(Path root, String ending) throws IOException
  {
    try (Stream<Path> files = Files.walk(root))
    {
      return files.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(ending))
          .collect(Collectors.toList());
    }
  }
}
