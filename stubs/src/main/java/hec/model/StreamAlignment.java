/*
 * Stand-in for the host framework class hec.model.StreamAlignment, written from the program's callers.
 */
package hec.model;

/**
 * The workspace's stream network, a manager (file stream.align). Its reaches are the [Stream]
 * blocks of the workspace's watershed file (the "hec.model.StreamElement" data list); its own
 * file keeps its name and description.
 */
public class StreamAlignment extends hec.model.Manager implements hec.map.streamAlignment.StreamAlignmentIfc {
    public StreamAlignment() { }

    /** The reaches, from the watershed data of the workspace this manager belongs to. */
    public StreamElement[] getStreamElements() {
        CommonDataList list = null;
        if (getProxyList() != null && getProxyList().getContainer() != null)
            list = getProxyList().getContainer().getCommonDataList(StreamElement.class.getName(), "");
        if (list == null && DataListLoader.getDataListLoader() != null)
            list = DataListLoader.getDataListLoader().getCommonDataList(StreamElement.class.getName(), "");
        if (list == null) return new StreamElement[0];
        DataObject[] objs = list.getObjects();
        StreamElement[] elems = new StreamElement[objs.length];
        for (int i = 0; i < objs.length; i++) elems[i] = (StreamElement) objs[i];
        return elems;
    }

    /** The reach nearest to pt (a WorldPt); nearest gets the closest point on it. Null without reaches. */
    public hec.model.StreamElement findNearestReach(Object pt, hec.map.WorldPt nearest) {
        return findNearestReach((hec.map.WorldPt) pt, nearest, null);
    }

    /** As above; dist[0] (if given) gets the distance from pt to the reach. */
    public hec.model.StreamElement findNearestReach(hec.map.WorldPt pt, hec.map.WorldPt nearest, double[] dist) {
        if (pt == null) return null;
        StreamElement best = null;
        double bestDist = Double.POSITIVE_INFINITY;
        hec.map.WorldPt p = new hec.map.WorldPt();
        for (StreamElement elem : getStreamElements()) {
            double d = elem.getLine().nearest(pt, p, null);
            if (d < bestDist) {
                bestDist = d;
                best = elem;
                if (nearest != null) nearest.init(p);
            }
        }
        if (dist != null && dist.length > 0) dist[0] = bestDist;
        return best;
    }

    public boolean writeFile(hec.io.Identifier id) {
        hec.io.HecFile file = id == null ? null : id.getFile();
        if (file == null) return false;
        java.io.BufferedWriter out = file.getBufferedWriter();
        if (out == null) return false;
        try {
            out.write("Name=" + (getName() == null ? "" : getName())); out.newLine();
            out.write("Description=" + (getDescription() == null ? "" : getDescription())); out.newLine();
            out.close();
            file.save();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public boolean readFile(hec.io.Identifier id) {
        hec.io.HecFile file = id == null ? null : id.getFile();
        java.io.BufferedReader in = file == null ? null : file.getBufferedReader();
        if (in == null) return false;
        try {
            for (String line; (line = in.readLine()) != null; ) {
                int i = line.indexOf('=');
                if (i < 0) continue;
                String key = line.substring(0, i).trim(), value = line.substring(i + 1).trim();
                if (key.equals("Name")) setName(value);
                else if (key.equals("Description")) setDescription(value);
            }
            in.close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
