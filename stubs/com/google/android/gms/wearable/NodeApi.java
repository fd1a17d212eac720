// Stand-in for Google Play services' Wearable NodeApi (com.google.android.gms.wearable), part of the
// stand-in Wearable data layer (see StandInDataLayer): the other devices connected to the client's.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.List;

public class NodeApi {

    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = StandInDataLayer.peersOf(StandInDataLayer.nodeOf(client));
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }
        });
    }
}
