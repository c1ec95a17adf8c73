/*
 * Drives the whole stack over HTTP: a real server on a random port hosts test/echo, whose two
 * handlers take String and Integer payloads registered by the nested data types. One batch of
 * three invocations is posted to /v1/functions as a serialized ToFunction, and the egress values
 * in the FromFunction reply show which handler, if any, each invocation reached.
 */
package com.spring.flink.functions;

import com.spring.flink.statefun.api.DataType;
import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.EnableDataTypeScan;
import com.spring.flink.statefun.api.Handler;
import com.spring.flink.statefun.api.SerDeType;
import com.spring.flink.statefun.api.StatefulFunction;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.java.message.EgressMessageBuilder;
import org.apache.flink.statefun.sdk.java.slice.Slices;
import org.apache.flink.statefun.sdk.java.types.Type;
import org.apache.flink.statefun.sdk.java.types.Types;
import org.apache.flink.statefun.sdk.reqreply.generated.Address;
import org.apache.flink.statefun.sdk.reqreply.generated.FromFunction;
import org.apache.flink.statefun.sdk.reqreply.generated.ToFunction;
import org.apache.flink.statefun.sdk.reqreply.generated.TypedValue;
import org.apache.flink.statefun.sdk.shaded.com.google.protobuf.ByteString;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FunctionRouteTest {

    /**
     * SpringBootTest picks up this nested configuration; Import makes EchoFunction a bean so
     * functionRouter finds it, and the scan of this package finds TextType and NumberType.
     */
    @SpringBootApplication
    @Import(EchoFunction.class)
    @EnableDataTypeScan(basePackageScan = "com.spring.flink.functions")
    static class TestApplication {
    }

    /**
     * Files the SDK string type under String, the payload class of onText.
     */
    @DataType
    public static class TextType implements SerDeType<String> {
        public Type<String> type() {
            return Types.stringType();
        }
    }

    @DataType
    public static class NumberType implements SerDeType<Integer> {
        public Type<Integer> type() {
            return Types.integerType();
        }
    }

    @StatefulFunction(namespace = "test", name = "echo")
    public static class EchoFunction implements DispatchableFunction {
        @Handler
        public CompletableFuture<Void> onText(Context context, String text) {
            return emit(context, "text:" + text);
        }

        @Handler
        public CompletableFuture<Void> onNumber(Context context, Integer number) {
            return emit(context, "number:" + number);
        }

        /**
         * Each handler writes one string to the test/out egress; withValue(String) uses the string
         * type, which is why the test reads egress values back with the string serializer.
         */
        private CompletableFuture<Void> emit(Context context, String value) {
            context.send(EgressMessageBuilder.forEgress(TypeName.typeNameOf("test", "out")).withValue(value).build());
            return context.done();
        }
    }

    @Autowired
    private TestRestTemplate rest;

    @Test
    void eachMessageReachesTheHandlerOfItsType() throws Exception {
        // Three invocations for the address test/echo/1: a string and an integer, which have
        // handlers, and a long, which no handler takes, so it goes to EchoFunction's own apply.
        ToFunction request = ToFunction.newBuilder().setInvocation(ToFunction.InvocationBatchRequest.newBuilder()
                .setTarget(Address.newBuilder().setNamespace("test").setType("echo").setId("1"))
                .addInvocations(invocation(Types.stringType(), "hello"))
                .addInvocations(invocation(Types.integerType(), 7))
                .addInvocations(invocation(Types.longType(), 9L))).build();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);

        // The body is raw protobuf bytes, in the form the StateFun runtime sends.
        byte[] reply = rest.postForObject("/v1/functions", new HttpEntity<>(request.toByteArray(), headers), byte[].class);

        List<String> results = FromFunction.parseFrom(reply).getInvocationResult().getOutgoingEgressesList().stream()
                .map(egress -> Types.stringType().typeSerializer()
                        .deserialize(Slices.wrap(egress.getArgument().getValue().toByteArray())))
                .toList();
        // Egresses come back in invocation order, and the long invocation must add none:
        // "text:hello" comes from onText, "number:7" from onNumber.
        assertEquals(List.of("text:hello", "number:7"), results);
    }

    private static <T> ToFunction.Invocation.Builder invocation(Type<T> type, T value) {
        // Builds the argument as the runtime would, with the type's full name string and the value
        // serialized by that same type, so 7 becomes the integer type's bytes.
        return ToFunction.Invocation.newBuilder().setArgument(TypedValue.newBuilder()
                .setTypename(type.typeName().asTypeNameString())
                .setHasValue(true)
                .setValue(ByteString.copyFrom(type.typeSerializer().serialize(value).toByteArray())));
    }
}
