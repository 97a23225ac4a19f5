// Stand-in for the IQ Engines image-recognition client, an outside service that can't be had: each
// photo gets a query id at once, and its result names no label (nothing is recognised).
package com.fennotra.news.comm;

import java.io.File;
import java.util.UUID;

public class IQEngines {
    private String lastQid = "";

    public IQEngines(String key, String secret) {
    }

    /** A submitted photo. */
    public class IQEQuery {
        private final String qid;

        IQEQuery(String qid) {
            this.qid = qid;
        }

        public String getQID() {
            return qid;
        }
    }

    public IQEQuery query(File image) {
        lastQid = UUID.randomUUID().toString();
        return new IQEQuery(lastQid);
    }

    /** The ids of the queries whose results are ready. */
    public String update() {
        return "{\"data\":{\"results\":[{\"qid\":\"" + lastQid + "\"}]}}";
    }

    public String result(String qid, boolean withLabels) {
        return "{\"data\":{\"results\":{\"labels\":\"\"}}}";
    }
}
