package hec.fia.server;

import hec.server.Builder;

import java.io.File;

public class fiaDataBuilder extends Builder{

    /**
     * The types of interfaces built by this Builder.
     */
    private String[] _types;

    /**
     * The types of arguments passed to constructor of this type.
     */
    private Class[] _paramType = {new String().getClass()};


    public fiaDataBuilder() {
        super();
    }
    
    /**
     * @param  fiaRootDirectory - the directory of the data set
     */
    public fiaDataBuilder(File fiaRootDirectory) {
        super();
        System.out.println("Creating New FIA data class");
       	    _types = new String[1];
            _types[0] = "hec.fia.model.fiaGlobalData";
            // Only this constructor registers fiaGlobalData with a single String parameter; the
            // no-argument constructor leaves _types null.
            super.buildConstructors(_types, _paramType);
    }

}
