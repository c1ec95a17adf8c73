/*
 * Stand-in for the StateFun runtime, which is a Flink cluster and is not rebuilt here.
 * Sends one request-reply invocation batch (ToFunction) to a function endpoint and prints
 * the HTTP status and the FromFunction reply as text.
 *
 * Usage (the SDK on the classpath):
 *   java -cp CLASSPATH stubs/StatefunRuntime.java URL NAMESPACE/NAME ID TYPENAME PAYLOAD...
 * Each PAYLOAD is sent, as UTF-8 bytes, as the argument of one invocation of type TYPENAME.
 */
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.reqreply.generated.Address;
import org.apache.flink.statefun.sdk.reqreply.generated.FromFunction;
import org.apache.flink.statefun.sdk.reqreply.generated.ToFunction;
import org.apache.flink.statefun.sdk.reqreply.generated.TypedValue;
import org.apache.flink.statefun.sdk.shaded.com.google.protobuf.ByteString;

public class StatefunRuntime {

    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.err.println("usage: StatefunRuntime URL NAMESPACE/NAME ID TYPENAME PAYLOAD...");
            System.exit(2);
        }
        TypeName function = TypeName.typeNameFromString(args[1]);
        ToFunction.InvocationBatchRequest.Builder batch = ToFunction.InvocationBatchRequest.newBuilder()
                .setTarget(Address.newBuilder().setNamespace(function.namespace()).setType(function.name()).setId(args[2]));
        for (int i = 4; i < args.length; i++) {
            batch.addInvocations(ToFunction.Invocation.newBuilder().setArgument(TypedValue.newBuilder()
                    .setTypename(args[3]).setHasValue(true).setValue(ByteString.copyFromUtf8(args[i]))));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(args[0]))
                .header("Content-Type", "application/octet-stream")
                .POST(HttpRequest.BodyPublishers.ofByteArray(ToFunction.newBuilder().setInvocation(batch).build().toByteArray()))
                .build();
        // Only this one batch is sent, with no state values; a reply asking for missing state is
        // just printed, whereas the StateFun runtime would register that state and send the batch
        // again.
        HttpResponse<byte[]> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofByteArray());

        System.out.println("HTTP " + response.statusCode());
        System.out.println(response.statusCode() == 200
                ? FromFunction.parseFrom(response.body())
                : new String(response.body(), StandardCharsets.UTF_8));
    }
}
