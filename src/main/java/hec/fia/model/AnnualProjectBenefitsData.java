/*
 * Saves and loads a list of pairs, each linking a simulation Identifier to one of its simulation
 * run Identifiers, in a line-based text file. writeFile() writes a ModifiedTime line and then, for
 * each pair, a BEGIN PAIR / Simulation= / SimulationRun= / END PAIR block, with each Identifier
 * flattened by serializeIdentifier(). readFile() parses the same layout back through
 * deserializeIdentifier(). Pairs are added by addSimulationAlternative() or by reading, and are
 * queried by simulation id. Both reLoadFile() variants clear the list first, since readFile()
 * appends.
 */
package hec.fia.model;

import hec.io.HecFile;
import hec.io.Identifier;
import hec.model.AbstractSimulation;
import hec.model.Manager;
import hec.model.SimulationRun;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.StringTokenizer;
import java.util.Vector;

import rma.util.RMAIO;

public class AnnualProjectBenefitsData
        extends Manager
{
    public static final String EXTENSION = "annual";

    /**
     * Holds SimulationLink entries in insertion order, and duplicates are not filtered.
     */
    Vector m_simulations = new Vector();
    Vector m_simRuns = new Vector();

    public void init()
    {
    }

    /**
     * When getReloadOk() refuses, nothing is read and false is returned. Otherwise the old pairs
     * are dropped so the read does not append duplicates.
     */
    public boolean reLoadFile(Identifier id) {
        if (getReloadOk()) {
            m_simulations.removeAllElements();
            return readFile(id);
        }
        return false;
    }

    public boolean reLoadFile() {
        if (getReloadOk()) {
            m_simulations.removeAllElements();
            return readFile(_identifier);
        }
        return false;
    }

    private class SimulationLink {
        SimulationLink(Identifier simId, Identifier simRunId) {
            m_simulationId = simId;
            m_simulationRunId = simRunId;
        }

        public Identifier m_simulationId = null;
        public Identifier m_simulationRunId = null;
    }

    /**
     * Writes index;name;description;path, with the path made relative. An empty or null
     * description becomes a single space, because StringTokenizer merges adjacent ';' delimiters
     * and the path would otherwise be read as the description. For example, index 2, name Base and
     * no description give 2;Base; ;path.
     */
    private String serializeIdentifier(Identifier id) {
        StringBuffer sb = new StringBuffer();
        String description = id.getDescription();
        if (description == null || description.length() == 0)
            description = " ";
        sb.append(id.getIndex()).append(';').append(id.getName()).append(';').append(description).append(';').append(getRelativePath(id.getPath()));
        return sb.toString();
    }

    private Identifier deserializeIdentifier(String str) {
        // Tokens fill index, name, description and path in that order. Fields with no token left
        // keep the new Identifier's defaults, and the stored relative path is turned back into an
        // absolute one.
        StringTokenizer strTok = new StringTokenizer(str, ";", false);
        Identifier id = new Identifier();

        if (strTok.hasMoreTokens())
            id.setIndex(RMAIO.parseInt(strTok.nextToken()));
        if (strTok.hasMoreTokens())
            id.setName(strTok.nextToken());
        if (strTok.hasMoreTokens())
            id.setDescription(strTok.nextToken());
        if (strTok.hasMoreTokens())
            id.setPath(makeAbsolutePath(strTok.nextToken()));

        return id;
    }

    public boolean writeFile(Identifier id) {
        // The base class writes first; its result is ignored, and this method reports only its own
        // writing.
        super.writeFile(id);
        if (id == null)
            return false;
        HecFile file = id.getFile();
        if (file == null)
            return false;
        BufferedWriter buffW = file.getBufferedWriter();
        if (buffW == null)
            return false;

        try {
            RMAIO.fout(buffW, "ModifiedTime=" + getLastModifiedTime());

            for (int i = 0; i < m_simulations.size(); i++) {
                SimulationLink sl = (SimulationLink) m_simulations.elementAt(i);
                RMAIO.fout(buffW, "BEGIN PAIR");
                RMAIO.fout(buffW, "Simulation=" + serializeIdentifier(sl.m_simulationId));
                RMAIO.fout(buffW, "SimulationRun=" + serializeIdentifier(sl.m_simulationRunId));
                RMAIO.fout(buffW, "END PAIR");
            }
            buffW.flush();
            // Flushed and closed on success. An IOException instead prints the error and returns
            // false.
            buffW.close();
        }//end try
        catch (IOException e) {
            System.out.println("JAVA IO Exception occurred when trying to save Annual Project Benefits Report - " + getName());
            System.out.println(e.getMessage());
            e.printStackTrace();
            return false;
        }//end catch IOException

        return true;
    }

    public boolean readFile(Identifier id) {
        // The base read's result is what gets returned, even if parsing the pairs below fails with
        // an IOException.
        boolean b = super.readFile(id);
        if (id == null)
            return false;
        HecFile file = id.getFile();
        if (file == null)
            return false;
        BufferedReader buffR = file.getBufferedReader();
        if (buffR == null)
            return false;

        try {
            String line = buffR.readLine();
            String param;
            String type;

            while (line != null) {
                param = RMAIO.getParam(line, "=");
                type = RMAIO.getType(line, "=");

                if (type.equalsIgnoreCase("ModifiedTime"))
                    _lastModifiedTime = RMAIO.parseLong(param);

                // A pair is read as exactly the next two lines, Simulation then SimulationRun,
                // using only the text after '='. The END PAIR line then comes round in the loop
                // and matches no key.
                if (type.equalsIgnoreCase("BEGIN PAIR")) {
                    SimulationLink sl = new SimulationLink(deserializeIdentifier(RMAIO.getParam(buffR.readLine(), "=")),
                            deserializeIdentifier(RMAIO.getParam(buffR.readLine(), "=")));
                    m_simulations.add(sl);
                }
                line = buffR.readLine(); //read next line
            }// end while
        }// end try
        catch (IOException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }//end catch IOException
        finally {
            try {
                // Closing in finally releases the reader whether or not parsing finished.
                buffR.close();
            } catch (IOException e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }//end catch IO during close
        }//end finally
        return b;
    }

    /**
     * Copies each object's index into its Identifier so serializeIdentifier() writes it with the
     * pair.
     */
    public void addSimulationAlternative(AbstractSimulation simulation, SimulationRun simRun) {
        //store the indices in the identifiers so they get saved
        simulation.getIdentifier().setIndex(simulation.getIndex());
        simRun.getIdentifier().setIndex(simRun.getIndex());
        m_simulations.addElement(new SimulationLink(simulation.getIdentifier(), simRun.getIdentifier()));
    }

    public Identifier[] getSimulationIdList() {
        // Ids come back in pair order, one per pair, so a simulation paired twice appears twice.
        Identifier[] simIdList = new Identifier[m_simulations.size()];
        for (int i = 0; i < m_simulations.size(); i++) {
            simIdList[i] = ((SimulationLink) m_simulations.elementAt(i)).m_simulationId;
        }
        return simIdList;
    }

    public Identifier getSimulationRunIdForSimulation(Identifier simId) {
        if (simId == null)
            return null;
        for (int i = 0; i < m_simulations.size(); i++) {
            // Compares by object identity, so only the same Identifier instance stored in a pair
            // matches. The run id of the first matching pair is returned, and null when none
            // matches.
            if (simId == ((SimulationLink) m_simulations.elementAt(i)).m_simulationId)
                return ((SimulationLink) m_simulations.elementAt(i)).m_simulationRunId;
        }
        return null;
    }

    public AnnualProjectBenefitsReport getAnnualReport() {
        return null;
    }

    /**
        Returns the value of the field referenced by the passed in 
        <code>Field</code>, must be public and 
        if its a primitive type like a <code>double</code>, it's value will be wrapped in an object.
        @param fld a Field for one of the members of this class
        @return the <code>Object</code> representing the value of the <code>Field</code>
    */
    public Object getFieldObject(Field fld)
    {
        try {
	            return fld.get(this);
		} catch (IllegalAccessException e) {
	            // Access failures yield null, which callers cannot tell apart from a field that
	            // holds null.
	            return null;
		}
    }

    /**
        Sets the value of the field referenced by the passed in 
        <code>Field</code>, must be public.
        if its a primitive type like a <code>double</code>, the <code>Object</code> will be unwrapped.
        @param fld a Field for one of the members of this class
        @param fobj the <code>Object</code> representing the value of the <code>Field</code>
    */
    public boolean setFieldObject(Field fld, Object fobj)
    {
        try {
	            fld.set(this, fobj);
		} catch (IllegalAccessException e) {
	            // Both access failures and values of the wrong type for the field return false
	            // instead of throwing.
	            return false;
		} catch (IllegalArgumentException e) {
	            return false;
		}
        return true;
    }
}
