/*
 * Stand-in start: the host that serves the pages is an embedded Tomcat 9, started here with
 * src/main/webapp at the root context. The port is 8080, or the system property "port".
 */
package standin;

import java.io.File;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.startup.Tomcat;

public class Launcher {

	/** Starts Tomcat on the port (0 takes a free one) and returns it running. */
	public static Tomcat start(int port) throws LifecycleException {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		tomcat.setPort(port);
		tomcat.getConnector();
		tomcat.getServer().setParentClassLoader(Launcher.class.getClassLoader());
		tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		tomcat.start();
		return tomcat;
	}

	public static void main(String[] args) throws LifecycleException {
		Tomcat tomcat = start(Integer.getInteger("port", 8080));
		System.out.println("Sign in at http://localhost:" + tomcat.getConnector().getLocalPort() + "/logout.jsp");
		tomcat.getServer().await();
	}
}
