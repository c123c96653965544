/*
 * Names its property file hec.fia.properties and fills a given Properties with a server count of
 * one and the RMI URL for server 0.
 */
package hec.fia.client;

import hec.properties.HECRemoteProperties;

import java.util.Properties;

public class HecFiaProperties extends HECRemoteProperties {
    
    private static String _filename = "hec.fia.properties";

    public HecFiaProperties() {
        super(_filename);
    }
    
    public Properties createProperties(Properties properties) {
        properties.put("numberOfServers", "1");
        properties.put("hec.fia.server.FiaRMIServer0", "//203.0.113.10:8089/FiaServer");
        return properties;
    }

}
