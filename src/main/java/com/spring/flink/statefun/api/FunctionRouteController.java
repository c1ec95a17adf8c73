package com.spring.flink.statefun.api;

import com.spring.flink.statefun.FunctionRouter;

import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Function route controller.
 *
 * <p>Sets up a function route controller that handles
 * all incoming requests using a single route that propagates all the requests to the appropriate
 * functions.
 *
 * <p>POST /v1/functions - all requests are accepted using a single point route.
 *
 * @see FunctionRouter
 */
@Slf4j
@RestController
@RequestMapping("/v1/functions")
public class FunctionRouteController {

    private final FunctionRouter router;

    /**
     * Only octet-stream bodies are mapped here; the raw bytes go to the router unchanged.
     */
    @PostMapping(consumes = "application/octet-stream")
    public CompletableFuture<byte[]> onRequest(@RequestBody byte[] request) {
        // Returning the future lets Spring MVC finish the response asynchronously once routing
        // completes, rather than blocking the request thread.
        return router.route(request);
    }

    public FunctionRouteController(FunctionRouter router) {
        this.router = router;
    }
}
